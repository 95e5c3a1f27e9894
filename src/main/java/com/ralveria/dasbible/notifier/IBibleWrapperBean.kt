/*
 * Empty marker interface that declares no members for implementers to supply.
 */
package com.ralveria.dasbible.notifier

interface IBibleWrapperBean {
}
