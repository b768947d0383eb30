/*
 * Runs a guarded action. Registered checks are tested in the order they were added, and the first
 * one that fires has its paired handler run, which ends the run. If no check fires and a preparer
 * is set, the driver passes itself to the preparer, which resumes it through continueAfterPrepare
 * with the gathered value. With no preparer, the operator runs at once with a null argument. After
 * the operator runs, the optional callback is notified, and the setters return the driver so
 * configuration can be chained.
 */
package com.pelnerex.smartword.purejava.operators;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.支持添加异常检测策略
 * 2.支持异常处理
 * 正常流程
 */
public class OperatorDriver<T> implements IPrepareCustom<T> {
    /**
     * Kept index-aligned with operatorExceptionHandlers: addCheckEntry adds to both lists or to
     * neither, so get(index) on the handler list always matches.
     */
    private List<IOperatorException> operatorExceptions = new ArrayList<>();
    private List<IOperatorExceptionHandler> operatorExceptionHandlers = new ArrayList<>();
    private IOperator<T> operator;
    private IOperatorCallback operatorCallback;
    private OperatorPrepareable<T> operatorPreparor;//准备者

    public void drive() {
        for (int index = 0; index < operatorExceptions.size(); index++) {
            IOperatorException operatorException = operatorExceptions.get(index);
            IOperatorExceptionHandler operatorExceptionHandler = operatorExceptionHandlers.get(index);
            if (operatorException.occurException()) {
                operatorExceptionHandler.handle();
                // Only the first firing check is handled, and later checks are never evaluated.
                return;
            }
        }
        if (isNeedPrepare()) {
            operatorPreparor.prepare(this);
        } else {
            executeOperator(null);
        }

    }


    private boolean isNeedPrepare() {
        return operatorPreparor != null;
    }

    private void executeOperator(T params) {
        // With no operator set, nothing runs and the callback is skipped too.
        if (operator != null) {
            operator.execute(params);
            if (operatorCallback != null) {
                operatorCallback.onAfterDo();
            }
        }

    }


    public OperatorDriver<T> setOperatorCallback(IOperatorCallback operatorCallback) {
        this.operatorCallback = operatorCallback;
        return this;
    }

    public OperatorDriver addCheckEntry(IOperatorException exception, IOperatorExceptionHandler exceptionHandler) {
        if (exception != null && exceptionHandler != null) {
            operatorExceptions.add(exception);
            operatorExceptionHandlers.add(exceptionHandler);
        }

        return this;
    }

    public OperatorDriver setOperation(IOperator<T> operator) {
        this.operator = operator;
        return this;
    }


    /*
     * 提供一个位置，给各个Operator提供，无法在异常检查是处理的外面参数。如果有各种提供参数的方式者，需要重写此方法*/
    public OperatorDriver setOperatorPreparor(OperatorPrepareable<T> operatorPreparor) {
        this.operatorPreparor = operatorPreparor;
        return this;
    }

    @Override
    public void continueAfterPrepare(T params) {
        executeOperator(params);
    }


}
