/*
 * Declares an interface with no members, so implementers take on no methods.
 */
package com.talnenix.englishidioms

interface IWordPresenter {
}
