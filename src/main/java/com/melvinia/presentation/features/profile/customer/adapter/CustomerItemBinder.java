package com.melvinia.presentation.features.profile.customer.adapter;

import binding.ItemBinder;

public interface CustomerItemBinder extends ItemBinder {
    void bind(Object item);
}
