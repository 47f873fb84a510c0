/*
 * Declares an empty marker interface that FirmwarePresenter implements.
 */
package app.firmware.update.list

interface FirmwareUpdateMarker
