/*
 * Integer switch states: on is 1 and off is -1, so zero is neither.
 */
package soldavan.multiplatform

const val SWITCH_ON = 1
const val SWITCH_OFF = -1
