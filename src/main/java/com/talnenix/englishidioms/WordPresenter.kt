package com.talnenix.englishidioms

/**
 * Presenter for word fragment
 */
class WordPresenter(val view: IWordView)
