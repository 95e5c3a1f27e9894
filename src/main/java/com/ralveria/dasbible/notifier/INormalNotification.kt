/*
 * Marker subtype of the sealed IBibleNotification, left open to implementers.
 */
package com.ralveria.dasbible.notifier

interface INormalNotification : IBibleNotification
