package app.compose;

/*
* Load states of the content
* */
enum LoadState2 {
    /**
     * Exactly one value applies at a time: content, in progress, or failure.
     */
    DATA,
    LOADING,
    ERROR;
}
