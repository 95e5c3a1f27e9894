/*
 * Keeps the current user's display name and avatar in memory, loads them from DataStoreHelper in
 * the background on first access, and writes them back on each save. Reads return the defaults
 * until that load finishes. The nameSaved and avantSaved flags are guarded by the object's lock,
 * so a save made before the load completes wins over the older stored value.
 */
package com.ralveria.dasbible.module.communite.data

import android.widget.ImageView
import com.ralveria.dasbible.R
import app.util2.DataStoreHelper
import kotlinx.coroutines.launch

/**
 * Holds the current user's name and avatar. Each setter updates the field first, then writes it to
 * DataStoreHelper.
 */
object UserInfoSimple {

    private const val userNameDefault = "asFwls"

    private const val userAvantDefault = "https://cdn.example/imageView2/cloud/4f14db6b/20241225/9.png"

    private const val DS_USER_NAME = "ds_user_nick_name"
    private const val DS_USER_AVANT = "ds_user_avant"


    var userName = userNameDefault
    var userAvant = userAvantDefault

    /**
     * Set once a save happens; the init load checks them under the same lock, so it never
     * overwrites a newer value.
     */
    private var nameSaved = false
    private var avantSaved = false

    // Restore the saved name and avatar, falling back to the defaults
    init {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            // The ?: fallback also covers a null return, so the fields never become null.
            val name = DataStoreHelper.getString(DS_USER_NAME, userNameDefault) ?: userNameDefault
            val avant = DataStoreHelper.getString(DS_USER_AVANT, userAvantDefault) ?: userAvantDefault
            synchronized(this@UserInfoSimple) {
                if (!nameSaved) userName = name
                if (!avantSaved) userAvant = avant
            }
        }
    }


    /**
     * The default argument is read at each call, so it uses the avatar current at that moment. The
     * bundled default drawable shows while loading and on failure.
     */
    fun glidedLoadAvant(view:ImageView, image:String = userAvant){
        com.bumptech.glide.Glide.with(view)
            .load(image)
            .placeholder(R.drawable.image_default_avant)
            .error(R.drawable.image_default_avant)
            .into(view)
    }



    fun saveAvant(image:String) {
        synchronized(this) {
            userAvant = image
            avantSaved = true
        }
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            DataStoreHelper.putString(DS_USER_AVANT, userAvant)
        }

    }
    fun saveName(name:String) {
        synchronized(this) {
            userName = name
            nameSaved = true
        }
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            DataStoreHelper.putString(DS_USER_NAME, userName)
        }
    }


    /**
     * Builds a new array of ten avatar URLs on each call; the ninth is the same as the default
     * avatar.
     */
    fun userAvantArray(): Array<String> {
        return arrayOf(
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/1.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/2.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/3.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/4.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/5.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/6.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/7.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/8.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/9.png",
            "https://cdn.example/imageView2/cloud/4f14db6b/20241225/10.png",
        )
    }


}
