/*
 * Wraps four dialog content bodies in Compose lambda instances, each tied to a fixed integer key,
 * and keeps them in static fields so every caller shares the same lambda objects. The text and
 * icon wrappers take a resource id as their first argument, and the two delete-dialog wrappers
 * take only the composer.
 */
package com.melvinia.presentation.hsds.components.dialog.alertdialog;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import l6.p_2;
import l6.q_2;

public final class AlertDialogComposables {
    public static final AlertDialogComposables INSTANCE = new AlertDialogComposables();

    /**
     * Key 2007077837 is the same number AlertDialogTextContent reports when it starts its trace
     * event, so trace output lines up with this lambda.
     */
    private static q_2 textContent = ComposableLambdaKt.composableLambdaInstance(2007077837, false, AlertDialogTextContent.INSTANCE);

    private static q_2 iconContent = ComposableLambdaKt.composableLambdaInstance(-1431828883, false, AlertDialogIconContent.INSTANCE);

    private static p_2 deleteDialogAltContent = ComposableLambdaKt.composableLambdaInstance(241985477, false, DeleteDialogAltContent.INSTANCE);

    private static p_2 deleteDialogContent = ComposableLambdaKt.composableLambdaInstance(1112025092, false, DeleteDialogContent.INSTANCE);

    public final q_2 getTextContent() {
        return textContent;
    }

    public final q_2 getIconContent() {
        return iconContent;
    }
}
