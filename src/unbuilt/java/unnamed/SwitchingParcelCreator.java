/*
 * Rebuilds one of thirty parcelable types from a Parcel. Each kind value from 0 to 28 maps to one
 * type, and every other value maps to WebImage. createFromParcel and newArray branch on the same
 * kind, so the two switches must list the same type for each value. Kinds 0 and 2 read raw values
 * in a fixed order, and kinds 1 and 3 to 8 hand the parcel to the target's own constructor. From
 * kind 9 on, a bounded block of tagged fields is read through LocaleHelper, the values are
 * collected in locals, and then they are passed to the target constructor. The only state is the
 * final kind, and each call uses only locals, so one instance can decode any number of parcels.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.flac.VorbisComment;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.common.internal.zaac;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.firebase.Timestamp;
import com.google.firebase.perf.metrics.Trace;

import de.calteto.android.appbase.ui.views.sheets.SwitchBottomSheetListItem;

import java.util.ArrayList;

/**
 * Parcelable creator shared by several types; {@code kind} selects which type is read.
 * Safe-parcel types are read field by field, dispatching on the field id in each header.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and read by both switches; it is never changed afterwards, so an
     * instance always yields the same type.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check; a value outside 0 to 28, for example 29 or -1,
     * makes this creator produce WebImage objects.
     */
    public SwitchingParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Each branch consumes exactly the bytes its writer produced and leaves the parcel positioned
     * after them, which matters when this object is one element of a larger parcel.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The branches share no locals, so changing how one type is read cannot affect another;
        // only the kind picks the branch.
        switch (this.kind) {
            // Plain positional format: nothing is tagged, so the read order below must match the
            // write order exactly, or every later value is misread.
            case 0: {
                // The first string is later turned into an enum constant; the second is passed
                // through as is.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                // An int flag precedes the optional number: zero leaves num null and no further
                // int is read, while nonzero means the next int is the value. Example: flag 1 then
                // 42 gives num 42; flag 0 gives null and the next int belongs to the boolean.
                Integer num = null;
                if (parcel.readInt() != 0) {
                    num = Integer.valueOf(parcel.readInt());
                }
                // SheetItemType.valueOf throws IllegalArgumentException for a string that names no
                // constant, and NullPointerException for a null one. The boolean is stored as an
                // int where any nonzero value means true. The last value is Java-serialized and
                // cast, so a different class there fails with ClassCastException.
                return new SwitchBottomSheetListItem(SheetItemType.valueOf(readString), readString2, num, parcel.readInt() != 0, (SheetItemData) parcel.readSerializable());
            }
            // Kinds 1 and 3 to 8 leave the whole layout to the target class's parcel constructor,
            // so this creator only picks which constructor to call.
            case 1:
                return new TextInformationFrame(parcel);
            case 2:
                // Two raw values, a long followed by an int, passed in that order; swapping the
                // reads would misalign the parcel.
                return new Timestamp(parcel.readLong(), parcel.readInt());
            case 3:
                // The extra arguments are fixed here, so every Trace built by this creator gets
                // the same true and null alongside the parcel.
                return new Trace(parcel, true, null);
            case 4:
                return new TrackGroup(parcel);
            case 5:
                return new TrackGroupArray(parcel);
            case 6:
                return new TrackSelectionParameters(parcel);
            case 7:
                return new UrlLinkFrame(parcel);
            case 8:
                return new VorbisComment(parcel);
            case 9: {
                // readHeader's result is used below as the end position of this object's data. The
                // loop reads until the parcel reaches it, so a block that contains no fields ends
                // straight away.
                int readHeader = LocaleHelper.readHeader(parcel);
                int version = 0;
                int type = 0;
                Bundle bundle2 = null;
                // Fields may come in any order. An id that appears twice keeps the later value,
                // because each read overwrites the local. An absent id leaves the initial 0, false
                // or null in place.
                while (parcel.dataPosition() < readHeader) {
                    int readInt = parcel.readInt();
                    // Casting to char keeps the low 16 bits, which carry the field id. For
                    // example, the int 0x00040002 becomes 2. The full int is still passed to each
                    // reader, so the bits above the id reach it too.
                    switch ((char) readInt) {
                        case 1:
                            version = LocaleHelper.readIntValue(readInt, parcel);
                            break;
                        case 2:
                            type = LocaleHelper.readIntValue(readInt, parcel);
                            break;
                        case 3:
                            bundle2 = LocaleHelper.readBundle(readInt, parcel);
                            break;
                        default:
                            // Unknown ids are passed over rather than rejected. This lets a writer
                            // add fields that this reader does not know, as long as skipField
                            // advances past their data.
                            LocaleHelper.skipField(readInt, parcel);
                            break;
                    }
                }
                // Called only after the loop ends, with the same end position that bounded the
                // loop, so the check sees the parcel position after the last field.
                LocaleHelper.validateHeader(readHeader, parcel);
                // The arguments follow field id order: version is id 1, type is id 2, and the
                // bundle is id 3.
                return new GoogleSignInOptionsExtensionParcelable(version, type, bundle2);
            }
            case 10: {
                int readHeader2 = LocaleHelper.readHeader(parcel);
                int version = 0;
                int type = 0;
                ParcelFileDescriptor parcelFileDescriptor2 = null;
                // This follows the same bounded loop, but ids 2 and 3 are in a different order
                // from kind 9: here the descriptor is id 2 and the second int is id 3.
                while (parcel.dataPosition() < readHeader2) {
                    int readInt2 = parcel.readInt();
                    switch ((char) readInt2) {
                        case 1:
                            version = LocaleHelper.readIntValue(readInt2, parcel);
                            break;
                        case 2:
                            // Nested parcelables are read through the type's CREATOR, so the inner
                            // object's own layout decides how many bytes this field uses.
                            parcelFileDescriptor2 = (ParcelFileDescriptor) LocaleHelper.readParcelable(parcel, readInt2, ParcelFileDescriptor.CREATOR);
                            break;
                        case 3:
                            type = LocaleHelper.readIntValue(readInt2, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt2, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader2, parcel);
                // The constructor takes version, descriptor and type, which is ids 1, 2, 3 in
                // order, even though the locals are declared in a different order.
                return new BitmapTeleporter(version, parcelFileDescriptor2, type);
            }
            case 11: {
                int readHeader3 = LocaleHelper.readHeader(parcel);
                int uid = 0;
                String packageName = null;
                while (parcel.dataPosition() < readHeader3) {
                    int readInt3 = parcel.readInt();
                    switch ((char) readInt3) {
                        case 1:
                            // Id 1 is an int and id 2 a string. If id 2 is missing, packageName
                            // stays null.
                            uid = LocaleHelper.readIntValue(readInt3, parcel);
                            break;
                        case 2:
                            packageName = LocaleHelper.readString(readInt3, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt3, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader3, parcel);
                // Both values keep their defaults of 0 and null when their ids are missing from
                // the block.
                return new ClientIdentity(uid, packageName);
            }
            case 12: {
                int readHeader4 = LocaleHelper.readHeader(parcel);
                int i6 = 0;
                boolean z = false;
                while (parcel.dataPosition() < readHeader4) {
                    int readInt4 = parcel.readInt();
                    switch ((char) readInt4) {
                        case 1:
                            // Here the boolean is id 1 and the int is id 2, which is the reverse
                            // of the constructor's usual int-first pattern in this switch.
                            z = LocaleHelper.readBoolean(readInt4, parcel);
                            break;
                        case 2:
                            i6 = LocaleHelper.readIntValue(readInt4, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt4, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader4, parcel);
                // The arguments follow id order: the boolean from id 1, then the int from id 2.
                return new ModuleAvailabilityResponse(z, i6);
            }
            case 13: {
                int readHeader5 = LocaleHelper.readHeader(parcel);
                int i7 = 0;
                int code = 0;
                String str3 = null;
                // Three tagged fields: an int as id 1, a string as id 2 and another int as id 3.
                // Missing ints stay 0.
                while (parcel.dataPosition() < readHeader5) {
                    int readInt5 = parcel.readInt();
                    switch ((char) readInt5) {
                        case 1:
                            i7 = LocaleHelper.readIntValue(readInt5, parcel);
                            break;
                        case 2:
                            str3 = LocaleHelper.readString(readInt5, parcel);
                            break;
                        case 3:
                            code = LocaleHelper.readIntValue(readInt5, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt5, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader5, parcel);
                // The arguments follow id order: id 1, then the string from id 2, then the int
                // from id 3.
                return new FavaDiagnosticsEntity(i7, str3, code);
            }
            case 14: {
                int readHeader6 = LocaleHelper.readHeader(parcel);
                int i8 = 0;
                boolean z2 = false;
                boolean z3 = false;
                ConnectionResult connectionResult = null;
                IBinder iBinder = null;
                while (parcel.dataPosition() < readHeader6) {
                    int readInt6 = parcel.readInt();
                    switch ((char) readInt6) {
                        case 1:
                            i8 = LocaleHelper.readIntValue(readInt6, parcel);
                            break;
                        case 2:
                            // A binder is read as a field of its own, so it keeps its place in the
                            // tagged block like any plain value.
                            iBinder = LocaleHelper.readBinder(readInt6, parcel);
                            break;
                        case 3:
                            // The nested ConnectionResult comes from its own CREATOR; if id 3 is
                            // absent, null is passed on.
                            connectionResult = (ConnectionResult) LocaleHelper.readParcelable(parcel, readInt6, ConnectionResult.CREATOR);
                            break;
                        case 4:
                            z2 = LocaleHelper.readBoolean(readInt6, parcel);
                            break;
                        case 5:
                            z3 = LocaleHelper.readBoolean(readInt6, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt6, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader6, parcel);
                // The five arguments match ids 1 to 5 in order: the int, binder, connection result
                // and two booleans.
                return new zaaa(i8, iBinder, connectionResult, z2, z3);
            }
            case 15: {
                int readHeader7 = LocaleHelper.readHeader(parcel);
                int i9 = 0;
                int i10 = 0;
                int i11 = 0;
                Scope[] scopeArr2 = null;
                while (parcel.dataPosition() < readHeader7) {
                    int readInt7 = parcel.readInt();
                    switch ((char) readInt7) {
                        case 1:
                            i9 = LocaleHelper.readIntValue(readInt7, parcel);
                            break;
                        case 2:
                            i10 = LocaleHelper.readIntValue(readInt7, parcel);
                            break;
                        case 3:
                            i11 = LocaleHelper.readIntValue(readInt7, parcel);
                            break;
                        case 4:
                            // The array is built through Scope.CREATOR, with one element per entry
                            // the reader finds; if id 4 is absent, the array stays null rather
                            // than empty.
                            scopeArr2 = (Scope[]) LocaleHelper.readParcelableArray(parcel, readInt7, Scope.CREATOR);
                            break;
                        default:
                            LocaleHelper.skipField(readInt7, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader7, parcel);
                // Three ints from ids 1 to 3 and the scope array from id 4, passed in id order.
                return new zaac(i9, i10, i11, scopeArr2);
            }
            case 16: {
                int readHeader8 = LocaleHelper.readHeader(parcel);
                int telemetryConfigVersion = 0;
                ArrayList methodInvocations = null;
                while (parcel.dataPosition() < readHeader8) {
                    int readInt8 = parcel.readInt();
                    switch ((char) readInt8) {
                        case 1:
                            telemetryConfigVersion = LocaleHelper.readIntValue(readInt8, parcel);
                            break;
                        case 2:
                            // A list is read with the element CREATOR, so every entry is a
                            // MethodInvocation; an absent id 2 gives null, not an empty list.
                            methodInvocations = LocaleHelper.readParcelableList(parcel, readInt8, MethodInvocation.CREATOR);
                            break;
                        default:
                            LocaleHelper.skipField(readInt8, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader8, parcel);
                // The arguments follow id order, the version from id 1 and the list from id 2.
                return new TelemetryData(telemetryConfigVersion, methodInvocations);
            }
            case 17: {
                int readHeader9 = LocaleHelper.readHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < readHeader9) {
                    int readInt9 = parcel.readInt();
                    // With one known field, an if replaces the switch. Every id other than 1 is
                    // skipped, and a repeated id 1 keeps the last value.
                    if (((char) readInt9) != 1) {
                        LocaleHelper.skipField(readInt9, parcel);
                    } else {
                        pendingIntent = (PendingIntent) LocaleHelper.readParcelable(parcel, readInt9, PendingIntent.CREATOR);
                    }
                }
                LocaleHelper.validateHeader(readHeader9, parcel);
                // The pending intent may be null if id 1 never appears.
                return new ModuleInstallIntentResponse(pendingIntent);
            }
            case 18: {
                int readHeader10 = LocaleHelper.readHeader(parcel);
                int i12 = 0;
                StringToIntConverter stringToIntConverter = null;
                while (parcel.dataPosition() < readHeader10) {
                    int readInt10 = parcel.readInt();
                    switch ((char) readInt10) {
                        case 1:
                            i12 = LocaleHelper.readIntValue(readInt10, parcel);
                            break;
                        case 2:
                            // The nested converter is read with StringToIntConverter.CREATOR,
                            // which is also the type that kind 26 of this class builds.
                            stringToIntConverter = (StringToIntConverter) LocaleHelper.readParcelable(parcel, readInt10, StringToIntConverter.CREATOR);
                            break;
                        default:
                            LocaleHelper.skipField(readInt10, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader10, parcel);
                // The arguments are the int from id 1 and the converter from id 2.
                return new com.google.android.gms.common.server.converter.zaa(i12, stringToIntConverter);
            }
            case 19: {
                int readHeader11 = LocaleHelper.readHeader(parcel);
                int i13 = 0;
                int resultCode = 0;
                Intent intent = null;
                while (parcel.dataPosition() < readHeader11) {
                    int readInt11 = parcel.readInt();
                    switch ((char) readInt11) {
                        case 1:
                            i13 = LocaleHelper.readIntValue(readInt11, parcel);
                            break;
                        case 2:
                            resultCode = LocaleHelper.readIntValue(readInt11, parcel);
                            break;
                        case 3:
                            // The intent is read through Intent.CREATOR. resultCode from id 2
                            // stays 0 when absent.
                            intent = (Intent) LocaleHelper.readParcelable(parcel, readInt11, Intent.CREATOR);
                            break;
                        default:
                            LocaleHelper.skipField(readInt11, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader11, parcel);
                // The arguments follow id order: the int from id 1, resultCode from id 2 and the
                // intent from id 3.
                return new com.google.android.gms.signin.internal.zaa(i13, resultCode, intent);
            }
            case 20: {
                int readHeader12 = LocaleHelper.readHeader(parcel);
                // Ids run from 2 to 12. Id 1 has no case here, so it goes to skipField like any
                // unknown id. Each value that is not sent stays null or 0.
                long expirationTimeSecs = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                while (parcel.dataPosition() < readHeader12) {
                    int readInt12 = parcel.readInt();
                    switch ((char) readInt12) {
                        // Ids 2, 3, 4, 5, 7, 9, 11 and 12 are strings, id 6 is a Uri, id 8 is a
                        // long and id 10 is a list of scopes.
                        case 2:
                            id = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 3:
                            idToken = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 4:
                            email = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 5:
                            displayName = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 6:
                            photoUrl = (Uri) LocaleHelper.readParcelable(parcel, readInt12, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 8:
                            // Only the long-valued field here uses readLongValue; reading it as an
                            // int would consume the wrong number of bytes.
                            expirationTimeSecs = LocaleHelper.readLongValue(readInt12, parcel);
                            break;
                        case 9:
                            obfuscatedIdentifier = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 10:
                            // The granted scopes come as a list built from Scope.CREATOR and stay
                            // null if id 10 is missing.
                            grantedScopes = LocaleHelper.readParcelableList(parcel, readInt12, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = LocaleHelper.readString(readInt12, parcel);
                            break;
                        case 12:
                            familyName = LocaleHelper.readString(readInt12, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt12, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader12, parcel);
                // The constructor order differs from id order: the long from id 8 is placed after
                // serverAuthCode (id 7) and before id 9, which matches the id sequence once id 6
                // is counted as the Uri.
                return new GoogleSignInAccount(id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            }
            case 21: {
                int readHeader13 = LocaleHelper.readHeader(parcel);
                String str13 = null;
                long j = 0;
                int i14 = 0;
                boolean z4 = false;
                int i15 = 0;
                while (parcel.dataPosition() < readHeader13) {
                    int readInt13 = parcel.readInt();
                    switch ((char) readInt13) {
                        case 1:
                            i15 = LocaleHelper.readIntValue(readInt13, parcel);
                            break;
                        case 2:
                            str13 = LocaleHelper.readString(readInt13, parcel);
                            break;
                        case 3:
                            j = LocaleHelper.readLongValue(readInt13, parcel);
                            break;
                        case 4:
                            i14 = LocaleHelper.readIntValue(readInt13, parcel);
                            break;
                        case 5:
                            z4 = LocaleHelper.readBoolean(readInt13, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt13, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader13, parcel);
                // The arguments follow id order: the int from id 1, string, long, int and the
                // boolean from id 5.
                return new com.google.android.gms.common.internal.zab(i15, str13, j, i14, z4);
            }
            case 22: {
                int readHeader14 = LocaleHelper.readHeader(parcel);
                int i16 = 0;
                boolean z5 = false;
                while (parcel.dataPosition() < readHeader14) {
                    int readInt14 = parcel.readInt();
                    switch ((char) readInt14) {
                        case 1:
                            i16 = LocaleHelper.readIntValue(readInt14, parcel);
                            break;
                        case 2:
                            z5 = LocaleHelper.readBoolean(readInt14, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt14, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader14, parcel);
                // The arguments are the int from id 1 and the boolean from id 2, with defaults 0
                // and false.
                return new ModuleInstallResponse(i16, z5);
            }
            case 23: {
                int readHeader15 = LocaleHelper.readHeader(parcel);
                ArrayList arrayList = null;
                boolean z6 = false;
                String str14 = null;
                String str = null;
                while (parcel.dataPosition() < readHeader15) {
                    int readInt15 = parcel.readInt();
                    switch ((char) readInt15) {
                        case 1:
                            // The feature list is id 1 and holds Feature objects; the two strings
                            // that follow it are ids 3 and 4.
                            arrayList = LocaleHelper.readParcelableList(parcel, readInt15, Feature.CREATOR);
                            break;
                        case 2:
                            z6 = LocaleHelper.readBoolean(readInt15, parcel);
                            break;
                        case 3:
                            str14 = LocaleHelper.readString(readInt15, parcel);
                            break;
                        case 4:
                            str = LocaleHelper.readString(readInt15, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt15, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader15, parcel);
                // The arguments follow id order: list, boolean, then the string from id 3 and the
                // string from id 4.
                return new ApiFeatureRequest(arrayList, z6, str14, str);
            }
            case 24: {
                int readHeader16 = LocaleHelper.readHeader(parcel);
                int i17 = 0;
                int i18 = 0;
                String[] strArr = null;
                CursorWindow[] cursorWindowArr = null;
                Bundle bundle3 = null;
                while (parcel.dataPosition() < readHeader16) {
                    int readInt16 = parcel.readInt();
                    // The field id is kept in c so the if-chain compares it once per field,
                    // including the high id 1000.
                    char c = (char) readInt16;
                    if (c == 1) {
                        strArr = LocaleHelper.readStringArray(readInt16, parcel);
                    } else if (c == 2) {
                        cursorWindowArr = (CursorWindow[]) LocaleHelper.readParcelableArray(parcel, readInt16, CursorWindow.CREATOR);
                    } else if (c == 3) {
                        i17 = LocaleHelper.readIntValue(readInt16, parcel);
                    } else if (c == 4) {
                        bundle3 = LocaleHelper.readBundle(readInt16, parcel);
                    } else if (c != 1000) {
                        LocaleHelper.skipField(readInt16, parcel);
                    } else {
                        // Id 1000 fills i18, which becomes the first constructor argument.
                        i18 = LocaleHelper.readIntValue(readInt16, parcel);
                    }
                }
                LocaleHelper.validateHeader(readHeader16, parcel);
                // The id 1000 value comes first, then the string array, window array, int and
                // bundle from ids 1 to 4.
                DataHolder dataHolder = new DataHolder(i18, strArr, cursorWindowArr, i17, bundle3);
                // zaa is run on the new holder before it is returned, so callers only ever receive
                // an object that has gone through that step.
                dataHolder.zaa();
                return dataHolder;
            }
            case 25: {
                int readHeader17 = LocaleHelper.readHeader(parcel);
                int i19 = 0;
                int i20 = 0;
                int i21 = 0;
                // The two Long fields use boxed types and readLongObject, so an absent id 3 or 4
                // stays null instead of becoming 0.
                Long l = null;
                Long l2 = null;
                while (parcel.dataPosition() < readHeader17) {
                    int readInt17 = parcel.readInt();
                    switch ((char) readInt17) {
                        case 1:
                            i19 = LocaleHelper.readIntValue(readInt17, parcel);
                            break;
                        case 2:
                            i20 = LocaleHelper.readIntValue(readInt17, parcel);
                            break;
                        case 3:
                            // readLongObject gets the full header, the same as the primitive
                            // readers, and its result may be null.
                            l = LocaleHelper.readLongObject(readInt17, parcel);
                            break;
                        case 4:
                            l2 = LocaleHelper.readLongObject(readInt17, parcel);
                            break;
                        case 5:
                            i21 = LocaleHelper.readIntValue(readInt17, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt17, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader17, parcel);
                // The arguments follow id order: ints from ids 1 and 2, the Longs from 3 and 4 and
                // the int from 5.
                return new ModuleInstallStatusUpdate(i19, i20, l, l2, i21);
            }
            case 26: {
                int readHeader18 = LocaleHelper.readHeader(parcel);
                int i22 = 0;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < readHeader18) {
                    int readInt18 = parcel.readInt();
                    switch ((char) readInt18) {
                        case 1:
                            i22 = LocaleHelper.readIntValue(readInt18, parcel);
                            break;
                        case 2:
                            // Each element is built through the zac CREATOR, which is the type
                            // that kind 28 of this class produces.
                            arrayList = LocaleHelper.readParcelableList(parcel, readInt18, com.google.android.gms.common.server.converter.zac.CREATOR);
                            break;
                        default:
                            LocaleHelper.skipField(readInt18, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader18, parcel);
                // The arguments are the int from id 1 and the list from id 2, which may be null.
                return new StringToIntConverter(i22, arrayList);
            }
            case 27: {
                int readHeader19 = LocaleHelper.readHeader(parcel);
                boolean z7 = false;
                boolean z8 = false;
                boolean z9 = false;
                Account account = null;
                String str15 = null;
                String str16 = null;
                String str2 = null;
                ArrayList arrayList3 = null;
                ArrayList arrayList = null;
                int i23 = 0;
                while (parcel.dataPosition() < readHeader19) {
                    int readInt19 = parcel.readInt();
                    // Ten ids: id 1 is an int, ids 2 and 9 are lists, id 3 is an Account, ids 4 to
                    // 6 are booleans, and ids 7, 8 and 10 are strings.
                    switch ((char) readInt19) {
                        case 1:
                            i23 = LocaleHelper.readIntValue(readInt19, parcel);
                            break;
                        case 2:
                            arrayList3 = LocaleHelper.readParcelableList(parcel, readInt19, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) LocaleHelper.readParcelable(parcel, readInt19, Account.CREATOR);
                            break;
                        case 4:
                            z7 = LocaleHelper.readBoolean(readInt19, parcel);
                            break;
                        case 5:
                            z8 = LocaleHelper.readBoolean(readInt19, parcel);
                            break;
                        case 6:
                            z9 = LocaleHelper.readBoolean(readInt19, parcel);
                            break;
                        case 7:
                            str16 = LocaleHelper.readString(readInt19, parcel);
                            break;
                        case 8:
                            str2 = LocaleHelper.readString(readInt19, parcel);
                            break;
                        case 9:
                            // This list holds GoogleSignInOptionsExtensionParcelable objects, each
                            // decoded by its own CREATOR; kind 9 of this class builds the same
                            // type.
                            arrayList = LocaleHelper.readParcelableList(parcel, readInt19, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case 10:
                            str15 = LocaleHelper.readString(readInt19, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt19, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader19, parcel);
                // The arguments follow id order from 1 to 10: the int, scope list, account, three
                // booleans, two strings, extension list, then the string from id 10.
                return new GoogleSignInOptions(i23, arrayList3, account, z7, z8, z9, str16, str2, arrayList, str15);
            }
            case 28: {
                int readHeader20 = LocaleHelper.readHeader(parcel);
                int i4 = 0;
                int i24 = 0;
                String str3 = null;
                while (parcel.dataPosition() < readHeader20) {
                    int readInt20 = parcel.readInt();
                    // An if-chain on the cast id: 1 and 3 are ints, 2 is a string and all other
                    // ids are skipped.
                    char c2 = (char) readInt20;
                    if (c2 == 1) {
                        i4 = LocaleHelper.readIntValue(readInt20, parcel);
                    } else if (c2 == 2) {
                        str3 = LocaleHelper.readString(readInt20, parcel);
                    } else if (c2 != 3) {
                        LocaleHelper.skipField(readInt20, parcel);
                    } else {
                        i24 = LocaleHelper.readIntValue(readInt20, parcel);
                    }
                }
                LocaleHelper.validateHeader(readHeader20, parcel);
                // The arguments follow id order: the int from id 1, the string from id 2, then the
                // int from id 3.
                return new com.google.android.gms.common.server.converter.zac(i4, str3, i24);
            }
            // This branch catches every kind without its own case, including negative values and
            // any value above 28.
            default: {
                int readHeader21 = LocaleHelper.readHeader(parcel);
                int i25 = 0;
                int i26 = 0;
                int height = 0;
                // The Uri is id 2, read with Uri.CREATOR. The ints are id 1, id 3 and id 4, and
                // each stays 0 if absent.
                Uri uri = null;
                while (parcel.dataPosition() < readHeader21) {
                    int readInt21 = parcel.readInt();
                    switch ((char) readInt21) {
                        case 1:
                            i26 = LocaleHelper.readIntValue(readInt21, parcel);
                            break;
                        case 2:
                            uri = (Uri) LocaleHelper.readParcelable(parcel, readInt21, Uri.CREATOR);
                            break;
                        case 3:
                            i25 = LocaleHelper.readIntValue(readInt21, parcel);
                            break;
                        case 4:
                            height = LocaleHelper.readIntValue(readInt21, parcel);
                            break;
                        default:
                            LocaleHelper.skipField(readInt21, parcel);
                            break;
                    }
                }
                LocaleHelper.validateHeader(readHeader21, parcel);
                // The constructor takes id 1, the Uri, id 3 and then id 4, so the locals are
                // passed in id order rather than in the order they were declared.
                return new WebImage(i26, uri, i25, height);
            }
        }
    }

    /**
     * Returns a typed array so a Parcel array read stores each element under its real class. The
     * length comes straight from size, so a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        // Each case must name the same type as the createFromParcel branch for that kind. Example:
        // kind 20 gives GoogleSignInAccount[size] here and a GoogleSignInAccount there.
        switch (this.kind) {
            case 0:
                return new SwitchBottomSheetListItem[size];
            case 1:
                return new TextInformationFrame[size];
            case 2:
                return new Timestamp[size];
            case 3:
                return new Trace[size];
            case 4:
                return new TrackGroup[size];
            case 5:
                return new TrackGroupArray[size];
            case 6:
                return new TrackSelectionParameters[size];
            case 7:
                return new UrlLinkFrame[size];
            case 8:
                return new VorbisComment[size];
            case 9:
                return new GoogleSignInOptionsExtensionParcelable[size];
            case 10:
                return new BitmapTeleporter[size];
            case 11:
                return new ClientIdentity[size];
            case 12:
                return new ModuleAvailabilityResponse[size];
            case 13:
                return new FavaDiagnosticsEntity[size];
            case 14:
                return new zaaa[size];
            case 15:
                return new zaac[size];
            case 16:
                return new TelemetryData[size];
            case 17:
                return new ModuleInstallIntentResponse[size];
            case 18:
                return new com.google.android.gms.common.server.converter.zaa[size];
            case 19:
                return new com.google.android.gms.signin.internal.zaa[size];
            case 20:
                return new GoogleSignInAccount[size];
            case 21:
                return new com.google.android.gms.common.internal.zab[size];
            case 22:
                return new ModuleInstallResponse[size];
            case 23:
                return new ApiFeatureRequest[size];
            case 24:
                return new DataHolder[size];
            case 25:
                return new ModuleInstallStatusUpdate[size];
            case 26:
                return new StringToIntConverter[size];
            case 27:
                return new GoogleSignInOptions[size];
            case 28:
                return new com.google.android.gms.common.server.converter.zac[size];
            // This matches the default of createFromParcel, so any kind outside 0 to 28 gets a
            // WebImage array.
            default:
                return new WebImage[size];
        }
    }
}
