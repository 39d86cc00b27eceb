/*
 * JSON present maps to AUTOMATIC, and accepted maps to MANUAL.
 */
package com.brilalia.api.entity.board;

import com.google.gson.annotations.SerializedName;

public enum ResultMode {

    @SerializedName("present")
    AUTOMATIC,

    @SerializedName("accepted")
    MANUAL,

}
