package com.lantavo.car.ui.main;

import com.google.gson.reflect.TypeToken;
import com.lantavo.car.model.AddImage;

import java.util.List;

/**
 * Gson needs this subclass to keep the generic List<AddImage> type at runtime.
 */
class MoreFragment$3$1 extends TypeToken<List<AddImage>> {
    final MoreFragment$3 listener;

    MoreFragment$3$1(MoreFragment$3 listener) {
        this.listener = listener;
    }
}
