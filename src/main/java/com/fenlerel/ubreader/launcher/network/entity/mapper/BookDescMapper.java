/*
 * Copies each BookSummary field by field onto a new BookDescriptorEntity, using defaults for
 * missing values: id 0, price 0 and false for absent flags.
 */
package com.fenlerel.ubreader.launcher.network.entity.mapper;

import com.fenlerel.ubreader.launcher.network.entity.BookSummary;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Turns the store's JSON book summaries into the book descriptors the catalogue shows.
 */
public final class BookDescMapper {

    private BookDescMapper() {
    }

    public static ArrayList<BookDescriptorEntity> toEntities(ArrayList<BookSummary> books) {
        ArrayList<BookDescriptorEntity> entities = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (books != null) {
            for (BookSummary book : books) {
                entities.add(toEntity(book));
            }
        }
        return entities;
    }

    private static BookDescriptorEntity toEntity(BookSummary book) {
        // A summary without an id becomes book id 0.
        BookDescriptorEntity entity = new BookDescriptorEntity(book.getId() == null ? 0 : book.getId());
        entity.setTitle(book.getTitle());
        entity.setPictureUrl(book.getPicture());
        entity.setOnSaleDate(book.getOnSaleDate());
        entity.setPrice(cents(book.getPrice()));
        entity.setOldPrice(cents(book.getOldPrice()));
        // Boolean.TRUE.equals counts a missing flag as false.
        entity.setAgency(Boolean.TRUE.equals(book.getIsAgencyBook()));
        entity.setRequiresCreditCard(Boolean.TRUE.equals(book.getRequiresCreditcard()));
        entity.setEpubSample(Boolean.TRUE.equals(book.getDigitalExcerpt()));
        return entity;
    }

    private static int cents(BigDecimal price) {
        // movePointRight(2) turns the decimal amount into hundredths, so 4.99 becomes 499;
        // intValue then drops any remaining fraction, so 4.995 also gives 499.
        return price == null ? 0 : price.movePointRight(2).intValue();
    }
}
