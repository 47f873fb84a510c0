package app.melnevo

/**
 * Marker interface.
 */
interface WebsitesMarker
