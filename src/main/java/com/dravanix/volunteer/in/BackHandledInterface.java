/*
 * Contract for recording which BaseWebFragment is currently selected.
 */
package com.dravanix.volunteer.in;

import com.dravanix.volunteer.fragment.BaseWebFragment;

public interface BackHandledInterface {
    void setSelectedFragment(BaseWebFragment selectedFragment);
}
