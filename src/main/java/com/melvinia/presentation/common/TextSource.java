/*
 * Contract for objects that hand out a string through text().
 */
package com.melvinia.presentation.common;

public interface TextSource {
    String text();
}
