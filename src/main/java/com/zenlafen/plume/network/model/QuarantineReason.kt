package com.zenlafen.plume.network.model

import d.g.f.u.c_2

enum class QuarantineReason {
    /**
     * Each constant is annotated with its lowercase string form.
     */
    @c_2("trust") TRUST,
    @c_2("fixed") FIXED
}
