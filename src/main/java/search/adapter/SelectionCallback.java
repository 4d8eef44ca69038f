package search.adapter;

/** Told when the rows picked in a contact list change. */
interface SelectionCallback {
}
