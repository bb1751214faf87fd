package de.calteto.android.tracking;

/**
 * Toggle changes come in _ON and _OFF pairs, so adding a switch means adding both constants.
 */
public enum SwitchEvent {
    NEWSLETTER_ON,                    //Schalter Newsletter setzen
    NEWSLETTER_OFF,                   //Schalter Newsletter löschen
    OPT_OUT_TRACKING_ON,              //Schalter Opt-out Tracking setzen
    OPT_OUT_TRACKING_OFF,             //Schalter Opt-out Tracking löschen
    OPT_OUT_THIRD_PARTY_ON,           //Schalter Opt-out Third Party setzen
    OPT_OUT_THIRD_PARTY_OFF,          //Schalter Opt-out Third Part löschen
    ACTIVE_ON,                        //Schalter Aktiv setzen
    ACTIVE_OFF,                       //Schalter Aktiv löschen
    DAY_ON,                           //Schalter Tag setzen
    DAY_OFF                           //Schalter Tag löschen
}
