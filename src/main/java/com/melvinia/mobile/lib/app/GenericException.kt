/*
 * Subclass built with no message or cause, so messageOrDefault always yields the fixed fallback
 * text.
 */
package com.melvinia.mobile.lib.app

class GenericException: CommonMelviNiaException()
