/*
 * Maps letters to fast-scroll section indexes, folding accented vowels and digits onto one base
 * position. ALPHABET is a shared static string. getChaSet appends any first letters of the given
 * tags that it lacks, then generateSections refills the static map from each letter to its index
 * in ALPHABET, collapsing each multi-letter group onto its first letter's index. New letters are
 * only appended at the end, so the POSITION_ constants computed at class load stay valid.
 */
package de.calteto.android.recyclerview.fastscroll;

import de.calteto.player.api.model.TranslatedTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import timber.log.Timber;

public class AlphabetSections
{
    public static final String TAG = AlphabetSections.class.getSimpleName();
    public static final String NUMBERS = "1234567890";
    public static final String A = "AÄÁ";
    public static final String E = "EÉ";
    public static final String I = "IÍ";
    public static final String O = "OÖÓ";
    public static final String U = "UÜÚ";
    public static final String[] MULTI_LETTER_SECTIONS = new String[]{NUMBERS, A, E, I, O, U};
    public static String ALPHABET = "1AÄÁBCDEÉFGHIÍJKLMNOÖÓPQRSTUÜÚVWXYZ";
    /**
     * Filled only by generateSections. Entries are overwritten per letter but never removed, and
     * getAlphabetSections hands out this same instance.
     */
    public static final HashMap< String, Integer > mAlphabetSections = new HashMap<>();

    public static final int POSITION_NUMBERS = ALPHABET.indexOf( "1" );
    public static final int POSITION_A = ALPHABET.indexOf( "A" );
    public static final int POSITION_E = ALPHABET.indexOf( "E" );
    public static final int POSITION_I = ALPHABET.indexOf( "I" );
    public static final int POSITION_O = ALPHABET.indexOf( "O" );
    public static final int POSITION_U = ALPHABET.indexOf( "U" );

    public static final int[] multiLettersSectionsPositions = new int[]{POSITION_NUMBERS, POSITION_A, POSITION_E, POSITION_I, POSITION_O, POSITION_U};

    public static HashMap< String, Integer > getAlphabetSections()
    {
        return mAlphabetSections;
    }

    public static String getTagAfterMutliLetterReplacement( String tag )
    {
        // The tag must be non-empty. If its first letter belongs to a group, it is replaced by
        // that group's first letter, so "Öl" becomes "Ol" and "5er" becomes "1er". The check is
        // case-sensitive, and any other tag comes back unchanged.
        String firstLetter = tag.substring( 0, 1 );

        for ( String multiSection : MULTI_LETTER_SECTIONS )
        {
            if ( multiSection.contains( firstLetter ) )
            {
                return multiSection.charAt( 0 ) + tag.substring( 1 );
            }
        }
        return tag;
    }

    public static String getSectionLetter( int position )
    {
        return ( ALPHABET.charAt( position ) + "" );
    }


    public static void generateSections()
    {
        for ( int i = 0; i < ALPHABET.length(); i++ )
        {
            String letter = ( ALPHABET.charAt( i ) + "" );
            // With the initial ALPHABET, "Ä" at index 2 maps to POSITION_A (1) and "É" at index 8
            // maps to POSITION_E (7), while "B" keeps its own index 4. Digits appended later map
            // to 0.
            int index = i;
            if ( NUMBERS.contains( letter ) )
            {
                index = POSITION_NUMBERS;
            }
            else if ( A.contains( letter ) )
            {
                index = POSITION_A;
            }
            else if ( E.contains( letter ) )
            {
                index = POSITION_E;
            }
            else if ( I.contains( letter ) )
            {
                index = POSITION_I;
            }
            else if ( O.contains( letter ) )
            {
                index = POSITION_O;
            }
            else if ( U.contains( letter ) )
            {
                index = POSITION_U;
            }
            mAlphabetSections.put( letter, index );
        }
    }


    public static HashMap< String, Integer > getChaSet( List< TranslatedTag > translatedTags )
    {
        Iterator< TranslatedTag > iter = translatedTags.iterator();
        TreeSet< Character > myTreeSet = new TreeSet<>();

        while ( iter.hasNext() )
        {
            TranslatedTag translatedTag = iter.next();
            // Each localized name must contain a non-blank character. Its first one is upper-cased
            // and collected in a sorted set, so each new letter is appended to ALPHABET once, in
            // character order.
            char chaR = translatedTag.getLocalized().trim().toUpperCase().charAt( 0 );
            if ( !myTreeSet.contains( chaR ) )
            {
                myTreeSet.add( chaR );
            }
        }
        Timber.tag( TAG ).i( myTreeSet.toString() );

        Iterator< Character > iterChar = myTreeSet.iterator();
        while ( iterChar.hasNext() )
        {
            String chaR = iterChar.next().toString();
            if ( !ALPHABET.contains( chaR ) )
            {
                ALPHABET += chaR;
            }
        }
        generateSections();
        Timber.tag( TAG ).d( "ALPHABET " + ALPHABET );
        return getAlphabetSections();

    }
}
