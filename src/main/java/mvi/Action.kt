package mvi

/** What a screen asks its reducer to do. */
interface Action
