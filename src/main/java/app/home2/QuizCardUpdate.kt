/*
 * Copies quizStep into quizAniStep and persists HomeData with its stored dateFormat.
 */
package app.home2

import app.home.HomeData
import app.home.HomeDataStorage

suspend fun quizCardUpdate(homeData: HomeData) {
    homeData.quizAniStep = homeData.quizStep
    val dateFormat = homeData.dateFormat
    HomeDataStorage.saveHomeData(
        homeData,
        dateFormat
    )
}
