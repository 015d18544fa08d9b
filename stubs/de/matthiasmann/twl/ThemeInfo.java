// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

/**
 * There are no theme files: every widget gets the same empty theme.
 */
public class ThemeInfo {
}
