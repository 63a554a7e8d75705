package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** The add tile of the subarea block; posted on the bus when it is tapped. */
public class HomeSubareaAddBean implements LiveEvent {
}
