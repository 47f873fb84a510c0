package app.homescreen

/**
 * Declares no members; it can only serve as a type tag.
 */
interface BottomSheetMarker {

}
