package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Callbacks that check an RNN or IIN/BIN string, where each may throw BusinessException, plus an
 * onCheckError hook.
 */
public interface CustomeRnnIinCheckListener {
    void doCheckRnn(String rnnNumber) throws BusinessException;
    void doCheckIinBin(String iinBinNumber) throws BusinessException;
    void onCheckError();
}
