/*
 * Declares an interface with no members, so implementing it adds no behavior.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime;

public interface DateTimeDialogMarker {}
