/*
 * Groups film format tokens as string constants, often with several spellings of one format, such
 * as DBX, DBOX and D-BOX, plus a nested seat type enum.
 */
package com.bellato.cinemarkapp.util;

public interface FilmsFormats {

    enum SeatsType {
        PREMIER, GENERAL, DBOX, BISTRO
    }

    String GENERAL = "GENERAL";
    String DB = "DB";

    String PREMIER = "PRE";
    String PREMIERFULL = "PREMIER";

    String DOSD = "2D";
    String TRESD = "3D";

    String SUB = "SUB";

    String XD = "XD";

    String DOB = "DOB";
    String DBX = "DBX";
    String DBOX = "DBOX";
    String DEBOX = "D-BOX";

    String BIS = "BIS";
    String BISTRO = "BISTRO";

    String ESP = "ESP";
}
