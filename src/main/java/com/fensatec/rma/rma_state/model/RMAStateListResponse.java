/*
 * Read-only shape of a state list reply: a status block with a code and message, plus entries of
 * state name and code. Nothing here assigns the private fields, so only reflection fills them, as
 * a JSON library does.
 */
package com.fensatec.rma.rma_state.model;

import java.util.List;

public class RMAStateListResponse {

    private RetstatusBean retstatus;
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public static class RetstatusBean {

        /**
         * An int, so a value that was never filled reads as 0.
         */
        private int status;
        private String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ListdateBean {

        private String state;
        private String statecode;

        public String getState() {
            return state;
        }

        public String getStatecode() {
            return statecode;
        }
    }
}
