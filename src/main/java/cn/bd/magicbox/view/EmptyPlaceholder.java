/*
 * Declares an empty final class with no fields or methods.
 */
package cn.bd.magicbox.view;

public final class EmptyPlaceholder {
}
