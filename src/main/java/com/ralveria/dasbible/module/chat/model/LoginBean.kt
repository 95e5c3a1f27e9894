/*
 * Gson fills this login response from the listed JSON keys; some properties take new names, such
 * as upic from hnvc and nicName from oubusgvx.
 */
package com.ralveria.dasbible.module.chat.model

import com.google.gson.annotations.SerializedName

data class LoginBean(
    @SerializedName("aw_pxe") val aw_pxe: String,
    @SerializedName("babano_iotas") val babano_iotas: String,
    @SerializedName("hnvc") val upic: String,
    @SerializedName("jioe_tt") val supa_no: Int,
    @SerializedName("kyynboa_jpubt") val kyynboa_jpubt: String,
    @SerializedName("oubusgvx") val nicName: String,
    @SerializedName("oyh_lodk") val new_user: Int,
    @SerializedName("ryf") val ryf: String
)
