/*
 * Declares a marker type with no members, which object caches implement.
 */
package app.cache

interface Cache
