/*
 * Declares an empty singleton object with no members or behaviour.
 */
package soldavan.multiplatform.admob

object AdmobRewardedAdCompanion
