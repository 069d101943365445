/*
 * Singleton error carrying no message; being a data object, every throw shares one instance with
 * generated equality and toString.
 */
package com.melvinia.domain.exception

data object AttachmentTooLargeException : MelviNiaException()
