/*
 * Callback contract that passes the clicked item's integer position to its implementer.
 */
package com.bridenix.uut120418;

public interface ItemClickListener {
    void onItemClick(int position);
}
