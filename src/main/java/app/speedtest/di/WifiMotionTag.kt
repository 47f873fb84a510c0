/*
 * Empty marker interface, implemented by WifiMotionSettingsPresenter, that declares no members.
 */
package app.speedtest.di

interface WifiMotionTag {
}
