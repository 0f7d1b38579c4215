/*
 * Common type for list entries, which report whether they are a section.
 */
package com.example.android_partes;

public interface Item
{
    public boolean isSection();
}
