/*
 * Sealed root of notification kinds, implementable only within this package and module.
 */
package com.ralveria.dasbible.notifier

sealed interface IBibleNotification
