/*
 * Marker subtype of sealed INotificationType, left open to further implementers.
 */
package com.ralveria.dasbible.notifier

interface INormalType : INotificationType
