/*
 * Generic form of the asset-parsing step in PrayHelper: it reads a file from assets, parses it as
 * a JSON list of any BaseData type and returns today's entry through matchedData.
 */
@file:JvmName("PrayHelperKt")

package com.ralveria.dasbible.module.pray.repository

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralveria.dasbible.module.pray.data.BaseData
import com.ralveria.dasbible.util.FileUtils

import java.lang.reflect.Type

/**
 * Reified T lets the TypeToken pass the concrete element type to Gson, and empty input or a parse
 * exception returns null.
 */
private inline fun <reified T:BaseData> parseData(context: Context,fileName: String): T? {

    val json =
        FileUtils.readXORFileFromAssets(context, fileName, 0x3C.toByte())
    if (!TextUtils.isEmpty(json)) {
        val listType: Type =
            object : TypeToken<List<T?>?>() {}.type
        try {
            val dataList: List<T> =
                Gson().fromJson<List<T>>(json, listType)
            return PrayHelper.matchedData(dataList)
        } catch (e: Exception) {
            return null
        }
    }
    return null
}
