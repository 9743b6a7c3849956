package com.lantavo.car;

public final class R {
}
