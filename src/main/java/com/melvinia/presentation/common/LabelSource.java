/*
 * Contract for objects that hand out a string through label().
 */
package com.melvinia.presentation.common;

public interface LabelSource {
    String label();
}
