/*
 * Class-level Bean Validation check that one property of the validated object comes strictly
 * before another. initialize keeps the annotation; isValid reads the properties named by
 * fieldBegin and fieldEnd through ReflectionUtils.getValueByName into instance fields, then picks
 * a comparison from the begin value's runtime type: Date, ChronoLocalDate or YearMonth. The
 * private helpers read those fields, so they rely on isValid having just filled them.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidPeriod;
import br.com.pelveria.util.ReflectionUtils;

import java.time.YearMonth;
import java.time.chrono.ChronoLocalDate;
import java.util.Date;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para validar o período informado entre dois atributos
 *
 */
public class PeriodConstraint implements ConstraintValidator<PelveRiaValidPeriod, Object> {

    private PelveRiaValidPeriod annotation;

    private Object periodBegin;

    private Object perdiodEnd;


    public PeriodConstraint() {

    }

    @Override
    public void initialize(PelveRiaValidPeriod value) {
        this.annotation = value;
    }

    @Override
    public synchronized boolean isValid(Object value,
                           ConstraintValidatorContext constraintValidatorContext) {
        this.periodBegin = ReflectionUtils.getValueByName(value, annotation.fieldBegin());
        this.perdiodEnd = ReflectionUtils.getValueByName(value, annotation.fieldEnd());

        // A missing bound leaves the period open, so it is accepted.
        if (this.periodBegin == null || this.perdiodEnd == null) {
            return true;
        }

        // Each comparison is strict, so equal begin and end values fail; the end value is cast to
        // the begin value's type and must be of that type.
        if (Date.class.isAssignableFrom(this.periodBegin.getClass())) {
            return validDate();
        } else if (ChronoLocalDate.class.isAssignableFrom(this.periodBegin.getClass())) {
            return validLocalDate();
        } else if (YearMonth.class.isAssignableFrom(this.periodBegin.getClass())) {
            return validYearMonth();
        }
        // Any other begin type, such as a String or a Long, is rejected.
        return false;
    }

    private boolean validYearMonth() {
        YearMonth yearMonthBegin = (YearMonth) this.periodBegin;
        YearMonth yearMonthEnd = (YearMonth) this.perdiodEnd;
        return yearMonthBegin.isBefore(yearMonthEnd);
    }

    private boolean validLocalDate() {
        ChronoLocalDate dateBegin = (ChronoLocalDate) this.periodBegin;
        ChronoLocalDate dateEnd = (ChronoLocalDate) this.perdiodEnd;
        return dateBegin.isBefore(dateEnd);
    }

    private boolean validDate() {
        Date dateBegin = (Date) this.periodBegin;
        Date dateEnd = (Date) this.perdiodEnd;
        return dateBegin.before(dateEnd);
    }

}
