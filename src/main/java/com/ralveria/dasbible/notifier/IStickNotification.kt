/*
 * Second marker branch under IBibleNotification, beside INormalNotification, with no members.
 */
package com.ralveria.dasbible.notifier

interface IStickNotification : IBibleNotification
