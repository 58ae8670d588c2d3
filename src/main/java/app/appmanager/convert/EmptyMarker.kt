/*
 * Holds no state; the marker argument is accepted and ignored.
 */
package app.appmanager.convert

class EmptyMarker {

    constructor() : this(0) {
    }

    constructor(marker: Int) {
    }
}
