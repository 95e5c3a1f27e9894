/*
 * Marker branch of INotificationType beside INormalType, declaring no members of its own.
 */
package com.ralveria.dasbible.notifier

interface IStickType : INotificationType
