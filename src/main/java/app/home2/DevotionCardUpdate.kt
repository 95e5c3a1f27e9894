/*
 * Sets devotionAniStep to devotionStep, then saves the whole HomeData using its own dateFormat.
 */
package app.home2

import app.home.HomeData
import app.home.HomeDataStorage

suspend fun devotionCardUpdate(homeData: HomeData) {
    homeData.devotionAniStep = homeData.devotionStep
    val dateFormat = homeData.dateFormat
    HomeDataStorage.saveHomeData(
        homeData,
        dateFormat
    )
}
