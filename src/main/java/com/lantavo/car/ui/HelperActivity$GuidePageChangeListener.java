package com.lantavo.car.ui;
