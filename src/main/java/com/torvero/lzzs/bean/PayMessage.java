package com.torvero.lzzs.bean;

public class PayMessage {
}
