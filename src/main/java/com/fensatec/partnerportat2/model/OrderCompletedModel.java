package com.fensatec.partnerportat2.model;

/** An order row of its tab; the same fields as a requested order. */
public class OrderCompletedModel extends OrderRequestedModel {
}
