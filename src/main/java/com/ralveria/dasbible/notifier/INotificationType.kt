/*
 * Sealed root of notification type markers, extended by INormalType and IStickType.
 */
package com.ralveria.dasbible.notifier

sealed interface INotificationType
