package app.screen

/** The state of a screen, handed to screen callbacks. */
interface ScreenState
